package leaf.satisfactory.dimensionaldepot.client.utils;

import net.minecraft.client.Minecraft;

public class ClientUtils {
    /**
     * Shared result buffer reused by every call; a caller that keeps the result must copy it
     * before calling again.
     */
    private static final String[] twoLineBuffer = new String[2];
    private static final StringBuilder sbLeft = new StringBuilder(128);
    private static final StringBuilder sbRight = new StringBuilder(128);

    /**
     * Splits a string into at most two lines. If the text does not fit the specified width,
     * words that overflow the first line are moved to the second line.
     * The returned array is a shared buffer that is reused on every call.
     *
     * @param text     The input string to be split.
     * @param maxWidth The maximum width allowed for the first part of the string, measured
     *                 in the same units as the font width.
     * @return A string array containing the two parts. The first element contains the portion
     * that fits within the specified width, and the second element contains the remaining text,
     * or null if everything fits on the first line.
     */
    public static String[] splitIntoTwoLines(String text, int maxWidth) {
        // Clear both slots so nothing from the previous call leaks into this result.
        twoLineBuffer[0] = null;
        twoLineBuffer[1] = null;

        if (text == null || text.isEmpty()) {
            return twoLineBuffer;
        }

        if (Minecraft.getInstance().font.width(text) <= maxWidth) {
            twoLineBuffer[0] = text;
            return twoLineBuffer;
        }

        sbLeft.setLength(0);
        sbRight.setLength(0);

        int pos = 0;
        int len = text.length();
        while (pos < len) {
            int nextSpace = text.indexOf(' ', pos);
            String word;
            if (nextSpace == -1) {
                word = text.substring(pos);
                pos = len;
            } else {
                word = text.substring(pos, nextSpace);
                pos = nextSpace + 1;
            }

            // The first word always goes on the first line, even if it alone is wider than
            // maxWidth.
            if (sbLeft.isEmpty()) {
                sbLeft.append(word);
            } else {
                sbLeft.append(' ').append(word);
                // Once a word has moved to the second line, every later word follows it there.
                if (!sbRight.isEmpty() || Minecraft.getInstance().font.width(sbLeft.toString()) > maxWidth) {
                    // Drop the word plus the space added before it, restoring the line as it was.
                    int remove = word.length() + 1;
                    sbLeft.setLength(sbLeft.length() - remove);
                    if (!sbRight.isEmpty()) sbRight.append(' ');
                    sbRight.append(word);
                }
            }
        }

        // Reached only when every word is empty, i.e. the text is spaces alone.
        if (sbLeft.isEmpty()) {
            int cut = text.length() / 2;
            int back = text.lastIndexOf(' ', cut);
            // A space at index 0 would leave the first line empty, so it is not used as the cut.
            if (back > 0) cut = back;
            String l = text.substring(0, cut).trim();
            String r = text.substring(cut).trim();

            // crop if even l is too wide
            while (Minecraft.getInstance().font.width(l) > maxWidth && l.length() > 1) {
                l = l.substring(0, l.length() - 1);
            }

            twoLineBuffer[0] = l;
            twoLineBuffer[1] = r;
            return twoLineBuffer;
        }

        // Nothing overflowed, yet the whole text was too wide, e.g. one over-long word or leading
        // spaces. Split the words evenly instead.
        if (sbRight.isEmpty()) {
            String leftFull = sbLeft.toString();
            String[] lw = leftFull.split("\\s+");
            // Odd counts favour the first line: 5 words gives 3 then 2.
            int mid = (lw.length + 1) / 2;
            StringBuilder l1 = new StringBuilder();
            StringBuilder l2 = new StringBuilder();
            for (int i = 0; i < lw.length; i++) {
                if (i < mid) {
                    if (!l1.isEmpty()) l1.append(' ');
                    l1.append(lw[i]);
                } else {
                    if (!l2.isEmpty()) l2.append(' ');
                    l2.append(lw[i]);
                }
            }
            if (Minecraft.getInstance().font.width(l1.toString()) <= maxWidth && Minecraft.getInstance().font.width(l2.toString()) <= maxWidth) {
                twoLineBuffer[0] = l1.toString();
                twoLineBuffer[1] = l2.toString();
            } else {
                // Fall back to the last space at or before the middle; with none, cut mid-word
                // (length 10 cuts at 5).
                int cut = leftFull.length() / 2;
                int back = leftFull.lastIndexOf(' ', cut);
                if (back > 0) cut = back;
                String l = leftFull.substring(0, cut).trim();
                String r = leftFull.substring(cut).trim();
                twoLineBuffer[0] = l;
                twoLineBuffer[1] = r;
            }
            return twoLineBuffer;
        }

        twoLineBuffer[0] = sbLeft.toString().trim();
        twoLineBuffer[1] = sbRight.toString().trim();
        return twoLineBuffer;
    }
}
