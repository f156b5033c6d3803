/*
 * Returns a DataBlockSerializer for reading block files, whatever the version. The sender passed
 * to the constructor is ignored.
 */
package analytics.store;

public class LoadBlockSerializerFactory implements SerializerProvider<DataBlock> {
    public LoadBlockSerializerFactory(BlockSenderBase sender) {
    }

    @Override
    public StreamSerializer<DataBlock> getSerializer(int version) {
        return new DataBlock.DataBlockSerializer();
    }
}
