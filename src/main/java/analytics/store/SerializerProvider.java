package analytics.store;

/**
 * Maps a stored format version to the serializer able to handle that version.
 */
public interface SerializerProvider<T> {
    /**
     * Returns a serializer that can handle a particular version. If the version is not handled,
     * a <code>null</code> value is expected to be returned.
     *
     * @param version the version for which the serializer is required.
     */
    StreamSerializer<T> getSerializer(int version);
}
