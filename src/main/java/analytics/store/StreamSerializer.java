/*
 * Contract for writing one object to a byte stream and reading it back from one.
 */
package analytics.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamSerializer<ObjectType> {

    public void write(OutputStream outputStream, ObjectType object) throws IOException;

    public ObjectType read(InputStream inputStream) throws IOException;
}
