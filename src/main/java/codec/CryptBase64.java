/*
 * encode packs each three-byte group into a 24-bit number, first byte highest, and writes it as
 * four characters, low six bits first. decode reverses this: it reads the characters back into a
 * number and splits it into bytes from the high end. One or two leftover bytes become two or three
 * characters, and no padding characters are written.
 */
package codec;

/**
 * Unpadded Base64 over the alphabet below; a group of characters forms a little-endian number, six
 * bits each.
 */
public class CryptBase64 {

    private static final char[] ALPHABET = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

    public static byte[] decode(String str) {
        // Sized from the byte length: 4n+3 characters give 3n+2 bytes, 4n+2 give 3n+1, and a lone
        // trailing character is ignored.
        byte[] output = new byte[((str.getBytes().length * 3) / 4)];
        int length = str.getBytes().length;
        int inputOffset = 0;
        int outputOffset = 0;
        while (length >= 4) {
            // Four characters carry 24 bits, exactly three bytes.
            long bits = readBits(str.getBytes(), inputOffset, 4);
            length -= 4;
            inputOffset += 4;
            // Low byte goes last, mirroring encode, which packs the first input byte highest.
            for (int k = 2; k >= 0; k--) {
                output[outputOffset + k] = (byte) (bits & 255);
                bits >>= 8;
            }
            outputOffset += 3;
        }
        if (length == 3) {
            // Three trailing characters hold 16 bits, that is two bytes, filled high byte first.
            long bits = readBits(str.getBytes(), inputOffset, 3);
            for (int k = 1; k >= 0; k--) {
                output[outputOffset + k] = (byte) (bits & 255);
                bits >>= 8;
            }
        }
        if (length == 2) {
            // Two trailing characters hold one byte, and any bits above the low eight are dropped.
            output[outputOffset] = (byte) (readBits(str.getBytes(), inputOffset, 2) & 255);
        }
        return output;
    }

    public static String encode(byte[] bytes) {
        int i = 0;
        int length = bytes.length;
        // Padded capacity; remainders produce shorter output, e.g. 4 bytes give 6 characters.
        StringBuffer stringBuffer = new StringBuffer(((length + 2) / 3) * 4);
        while (length >= 3) {
            // Example: bytes 0, 0, 1 give the number 1, written as "/..." because index 1 is '/'
            // and the other three groups are zero.
            stringBuffer.append(writeBits(((bytes[i] & 255) << 16) | ((bytes[i + 1] & 255) << 8) | (bytes[i + 2] & 255), 4));
            i += 3;
            length -= 3;
        }
        if (length == 2) {
            // Two leftover bytes form a 16-bit number, which needs three six-bit characters.
            stringBuffer.append(writeBits(((bytes[i] & 255) << 8) | (bytes[i + 1] & 255), 3));
        }
        if (length == 1) {
            // Example: byte 65 encodes as "//", since 65 = 1 + 1*64 and '/' is index 1.
            stringBuffer.append(writeBits(bytes[i] & 255, 2));
        }
        return stringBuffer.toString();
    }

        // Writes count characters of ALPHABET, lowest six bits first.
        private static final String writeBits(long bits, int count) {
            StringBuffer stringBuffer = new StringBuffer(count);
            while (count > 0) {
                count--;
                // The mask 63 keeps the low six bits, an index into the 64-character alphabet.
                stringBuffer.append(ALPHABET[(int) (63 & bits)]);
                bits >>= 6;
            }
            return stringBuffer.toString();
        }

        // Maps each character to its index in ALPHABET (unknown characters count as 0), lowest six bits first.
        private static final long readBits(byte[] bytes, int offset, int count) {
            long result = 0;
            int shift = 0;
            while (count > 0) {
                count--;
                int next = offset + 1;
                int b = bytes[offset];
                // '.' and every unlisted byte map to 0.
                long value = b == 47 ? 1 : 0;
                if (b >= 48 && b <= 57) {
                    // Digits map to indices 2 through 11, after '.' and '/'.
                    value = b + 2 - 48;
                }
                if (b >= 65 && b <= 90) {
                    // Upper-case letters map to indices 12 through 37.
                    value = b + 12 - 65;
                }
                if (b >= 97 && b <= 122) {
                    // Lower-case letters map to indices 38 through 63.
                    value = b + 38 - 97;
                }
                // Each later character lands six bits higher; for example, "/." reads as 1 and
                // "./" reads as 64.
                result += value << shift;
                shift += 6;
                offset = next;
            }
            return result;
        }

}
