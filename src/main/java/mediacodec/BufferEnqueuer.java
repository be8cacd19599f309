/*
 * Start and stop contract for buffer enqueuers; MultiHolder implements both as no-ops.
 */
package mediacodec;

public interface BufferEnqueuer {
    void start();

    void shutdown();
}
