/*
 * Converts between byte arrays and uppercase hex text, two characters per byte.
 */
package com.fendaVel;

public class Utils {

    /**
     * src 中从 index 起 count 个字节，转为大写十六进制
     */
    public static String bytesToHexString(byte[] src, int index, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = index; i < index + count; i++) {
            // The 0xFF mask stops sign extension, so (byte) -1 prints as "FF".
            sb.append(String.format("%02X", src[i] & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each character pair is parsed base 16: "1A" gives 26, and "FF" gives 255, which the
            // cast wraps to -1.
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
