package zws.util;

public class StringUtil {
    /**
     * Upper-cases the first character; null gives "".
     */
    public static String capitalize(String s) {
        if (null == s || s.length() == 0) { return ""; }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static boolean isWhiteSpace(char c) {
        return Character.isWhitespace(c);
    }

    /**
     * Replaces each character that may not stand in an XML attribute name with '_'.
     */
    public static String name2xmlAttribute(String name) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean valid = Character.isLetter(c) || c == '_'
                    || (i > 0 && (Character.isDigit(c) || c == '-' || c == '.'));
            buf.append(valid ? c : '_');
        }
        return buf.toString();
    }
}
