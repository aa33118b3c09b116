package unnamed;

/**
 * Event posted on the bus when the main screen should refresh (after the guide closes).
 */
public class FlagHolder {
}
