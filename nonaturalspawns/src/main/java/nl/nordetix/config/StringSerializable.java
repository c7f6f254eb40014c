package nl.nordetix.config;

/**
 * Declares only the string form; turning a string back into an object is not part of this
 * interface.
 */
public interface StringSerializable {

    /**
     * Methods that serialises objects into a string.
     * 
     * @return The string that represents this object
     */
    public String serialize();
}
