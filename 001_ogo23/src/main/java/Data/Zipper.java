/*
 * Text and byte encodings for game values; intToChar and charToInt shift by a fixed offset and
 * undo each other.
 */
package Data;

public class Zipper {

    public static char intToChar(int i ){
        return (char) (i+59);
    }
    
    public static int charToInt(char c){
        return c-59;
    }
    
    public byte intToByte(int i ){
        // Parses the number as text, so values outside -128..127 throw rather than wrap.
        return Byte.valueOf(String.valueOf(i));
    }
    
    public byte floatToByte(float f ){
        return (byte) f;
    }
}
