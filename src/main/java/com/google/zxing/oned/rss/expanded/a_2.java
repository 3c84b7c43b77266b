package com.google.zxing.oned.rss.expanded;

import com.google.zxing.common.BitArray;

import java.util.List;

/**
 * Turns a list of pairs into a bit string of 12-bit characters.
 */
final class a_2 {

    // Writes the 12-bit character values of every pair, most significant bit first.
    static BitArray a(List<ExpandedPair> list) {
        // This is two characters per pair minus one, because the first pair contributes only getRightChar().
        // For example, three full pairs give 5 characters, or 60 bits.
        int charCount = (list.size() << 1) - 1;
        ExpandedPair lastPair = list.get(list.size() - 1);
        if (lastPair.getRightChar() == null) {
            // A last pair without getRightChar() adds one character fewer. An empty list throws on the get
            // above.
            charCount--;
        }
        int charBits = 12;
        BitArray bitArray = new BitArray(charCount * 12);
        int position = 0;
        // The first pair's getLeftChar() is never written, and its getRightChar() must be non-null.
        int value = list.get(0).getRightChar().getValue();
        for (int bit = 11; bit >= 0; bit--) {
            if ((value & (1 << bit)) != 0) {
                bitArray.set(position);
            }
            position++;
        }
        int pairIndex = 1;
        while (pairIndex < list.size()) {
            ExpandedPair pair = list.get(pairIndex);
            int value2 = pair.getLeftChar().getValue();
            for (int bit = charBits - 1; bit >= 0; bit--) {
                if ((value2 & (1 << bit)) != 0) {
                    bitArray.set(position);
                }
                position++;
            }
            if (pair.getRightChar() != null) {
                int value3 = pair.getRightChar().getValue();
                for (int bit = charBits - 1; bit >= 0; bit--) {
                    if ((value3 & (1 << bit)) != 0) {
                        bitArray.set(position);
                    }
                    position++;
                }
            }
            pairIndex++;
            charBits = 12;
        }
        return bitArray;
    }
}
