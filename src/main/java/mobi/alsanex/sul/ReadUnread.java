/*
 * Callback contract that passes a map from string keys to integer values.
 */
package mobi.alsanex.sul;

import java.util.HashMap;

public interface ReadUnread {

    public void Passreadunreadvalue(HashMap<String,Integer> value);
}
