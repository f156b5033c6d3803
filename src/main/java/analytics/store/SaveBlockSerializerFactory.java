/*
 * Returns a DataBlockSerializer for writing block files, whatever the version. The sender passed
 * to the constructor is ignored.
 */
package analytics.store;

public class SaveBlockSerializerFactory implements SerializerProvider<DataBlock> {
    public SaveBlockSerializerFactory(BlockSenderBase sender) {
    }

    @Override
    public StreamSerializer<DataBlock> getSerializer(int version) {
        return new DataBlock.DataBlockSerializer();
    }
}
