/*
 * Empty base type, so Parser.parse can return any message kind.
 */
package Data;

public class Message {
    
}
