/**
 * Public class with only an empty no-argument constructor and no state.
 */
public class Hello {

    /**
     * Constructs an instance of the class.
     */
    public Hello() {
    }

}
