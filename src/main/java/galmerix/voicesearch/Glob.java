package galmerix.voicesearch;

/**
 * Values shared between HomeActivity and VoiceSearchActivity.
 */
public class Glob {
    /**
     * Which home button opened the voice screen, 1 to 12.
     */
    public static int pos;
    /**
     * The phrase picked on the voice screen.
     */
    public static String searchedText;
}
