/*
 * Encoder whose release only records that it happened.
 */
package encoder;

public class EncoderImpl implements Encoder {
    public boolean released;

    public void release() {
        released = true;
    }
}
