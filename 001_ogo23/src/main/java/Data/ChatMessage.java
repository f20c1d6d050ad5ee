/*
 * Chat line from a named sender. Parser.chatMessage strips the "Name: " and "Message: " prefixes
 * by their fixed lengths, 6 and 9.
 */
package Data;

public class ChatMessage extends Message{
    public String name;
    public String content;
    
    public ChatMessage(String Name, String Content){
        name = Name;
        content = Content;
    }
    
    @Override
    public String toString(){
        return "Type: CHAT\nName: "+name+"\nMessage: "+content+"\n|";
    }
}
