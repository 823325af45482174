// Stand-in for the server API: the chat colours this project uses and the code helpers it calls.
package org.bukkit;

public enum ChatColor {
    /**
     * Only seven colours exist in this stub, while the real enum also has the other colours and
     * the format codes.
     */
    GOLD('6'), GREEN('a'), RED('c'), YELLOW('e'), DARK_PURPLE('5'), AQUA('b'), GRAY('7');

    public static final char COLOR_CHAR = '\u00a7';
    private static final String CODES = "0123456789abcdefklmnorx";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)" + COLOR_CHAR + "[" + CODES + "]", "");
    }
}
