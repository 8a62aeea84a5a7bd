package unnamed;

/** Options handed to a decoder; none are read yet. */
public class DecodeOptions {
}
