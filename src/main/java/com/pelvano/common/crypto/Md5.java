/*
 * Computes MD5 digests of strings and renders them as 32-character hex text. md5Standard delegates
 * to the platform MessageDigest and returns lowercase hex. hashUpperCase, hashLowerCase and
 * hashString run a hand-written MD5: resetState loads the start words, updateBuffer feeds input
 * through the 64-byte buffer into processBlock, and finish pads the message and appends its bit
 * length. The digest bytes are then hex-encoded with byteToHex. The hand-written path keeps state,
 * count, buffer, digest and hexDigest in static fields, so each call resets and reuses the same
 * arrays and must run resetState, updateBuffer and finish in that order.
 */
package com.pelvano.common.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    // Constants for transformations
    static final int S11 = 7;
    static final int S12 = 12;
    static final int S13 = 17;
    static final int S14 = 22;
    static final int S21 = 5;
    static final int S22 = 9;
    static final int S23 = 14;
    static final int S24 = 20;
    static final int S31 = 4;
    static final int S32 = 11;
    static final int S33 = 16;
    static final int S34 = 23;
    static final int S41 = 6;
    static final int S42 = 10;
    static final int S43 = 15;
    static final int S44 = 21;

    /**
     * Padding source for finish, a 0x80 byte followed by zeros. finish reads at most 64 bytes of
     * it: 56 when nothing is buffered, and 120 - 56 = 64 when 56 bytes are buffered.
     */
    static final byte[] padding = {
            (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    // The 4 32-bit words from which the digest value is built.

    private static long[] state = new long[4];

    // The number of bits input so far (low [0] and high [1] order words).

    private static long[] count = new long[2];

    // The 512-bit input buffer.

    private static byte[] buffer = new byte[64];

    // The hex representation of the value.
    public static String hexDigest;

    // The 128-bit message-digest value.
    private static byte[] digest = new byte[16];

    // MD5 constructor initializes the digest.

    public Md5() {
        // The fields are static, so this clears the shared counter and start words rather than
        // per-instance data.
        resetState();
    }

    /**
     * Each result bit comes from y where x has a 1 and from z where x has a 0. ~x also sets the
     * long's upper 32 bits, which the int cast in roundStepF drops.
     */
    private static long auxF(long x, long y, long z) {
        return ((x & y) | ((~x) & z));
    }

    /**
     * Each result bit comes from x where z has a 1 and from y where z has a 0.
     */
    private static long auxG(long x, long y, long z) {
        return ((x & z) | ((~z) & y));
    }

    /**
     * Each result bit is the parity of the three input bits.
     */
    private static long auxH(long x, long y, long z) {
        return ((x) ^ y ^ z);
    }

    /**
     * ~z sets bits above 32, but only the low 32 survive the int cast in roundStepI.
     */
    private static long auxI(long x, long y, long z) {
        return ((y) ^ (x | (~z)));
    }

    // Round 1 step

    private static long roundStepF(long a, long b, long c, long d, long x, long s, long ac) {
        // Casting the sum to int keeps it modulo 2^32. The shifts then rotate s1 left by s bits,
        // with >>> filling with zeros so the top bits wrap round instead of copying the sign. For
        // example, s1 = 0x80000001 and s = 7 give 0x000000C0. Adding b in long arithmetic can
        // carry past 32 bits, but later int casts and encodeLongs keep only the low 32.
        int s1 = (int) (a + auxF(b, c, d) + x + ac);
        int s2 = (int) s;
        return ((s1 << s2) | (s1 >>> (32 - s2))) + b;
    }

    // Round 2 step

    private static long roundStepG(long a, long b, long c, long d, long x, long s, long ac) {
        // Same add, rotate and add as roundStepF, using auxG.
        int s1 = (int) (a + auxG(b, c, d) + x + ac);
        int s2 = (int) s;
        return ((s1 << s2) | (s1 >>> (32 - s2))) + b;
    }

    private static void resetState() {
        // Clearing the bit counter makes finish append the length of this message only.
        count[0] = 0;
        count[1] = 0;

        // Load magic initialization constants.

        state[0] = 0x67452301L;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476L;
    }

    // Round 3 step

    private static long roundStepH(long a, long b, long c, long d, long x, long s, long ac) {
        // Same add, rotate and add as roundStepF, using auxH.
        int s1 = (int) (a + auxH(b, c, d) + x + ac);
        int s2 = (int) s;
        return ((s1 << s2) | (s1 >>> (32 - s2))) + b;
    }

    // Round 4 step

    private static long roundStepI(long a, long b, long c, long d, long x, long s, long ac) {
        // Same add, rotate and add as roundStepF, using auxI.
        int s1 = (int) (a + auxI(b, c, d) + x + ac);
        int s2 = (int) s;
        return ((s1 << s2) | (s1 >>> (32 - s2))) + b;
    }

    /**
     * Appends nInpLen_ bytes to the message. nIdx, the number of bytes already in buffer, is read
     * before count advances. For example, with 10 bytes buffered and 100 new, 54 bytes fill buffer
     * and it is processed. The loop would need offset + 63 < 100, so it runs no full blocks, and
     * the last 46 bytes go to buffer[0].
     */
    private static void updateBuffer(byte[] baInput_, int nInpLen_) {
        byte[] buf = new byte[64];
        // compute number of bytes mod 64
        int nIdx = (int) ((count[0] >>> 3) & 0x3f);
        // update number of bits
        if ((count[0] += (nInpLen_ << 3)) < (nInpLen_ << 3)) {
            count[1]++;
        }

        // This adds the bits of the bit length that lie above 32 bits. It is zero for inputs under
        // 2^29 bytes.
        count[1] += (nInpLen_ >>> 29);

        // transform as many times as possible.

        int offset = 0;
        int nLen1 = 0;
        nLen1 = 64 - nIdx;
        // Blocks are processed only when the input fills the rest of the buffer. Otherwise
        // everything is appended at nIdx and offset stays 0.
        if (nInpLen_ >= nLen1) {

            copyBytes(buffer, baInput_, nIdx, 0, nLen1);
            processBlock(buffer);

            // Whole 64-byte blocks are processed straight from the input through buf, until fewer
            // than 64 bytes remain. offset then marks the first unprocessed byte.
            for (offset = nLen1; (offset + 63) < nInpLen_; offset += 64) {

                copyBytes(buf, baInput_, 0, offset, 64);
                processBlock(buf);
            }
            nIdx = 0;
        }

        else {
            offset = 0;
        }

        // buffer remaining input
        copyBytes(buffer, baInput_, nIdx, offset, nInpLen_ - offset);
    }

    /**
     * 获取字符串的标准MD5
     *
     * @param string 待加密字符串
     * @return 小写十六进制的MD5值
     */
    public static String md5Standard(String string) {
        byte[] hash;
        String md5Str = new String();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes the bytes of
            // that charset.
            md5.update(string.getBytes());
            hash = md5.digest();
            StringBuffer hex = new StringBuffer("");
            int temp = 0;
            for (int i = 0; i < hash.length; i++) {
                // Java bytes are signed, so -1 becomes 255 here. Values below 16 get a leading
                // zero, so 10 prints as "0a" and every byte takes two digits.
                temp = hash[i];
                if (temp < 0)
                    temp += 256;
                if (temp < 16)
                    hex.append("0");
                hex.append(Integer.toHexString(temp));
            }
            md5Str = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    /**
     * 获取字符串的MD5值(加密结果大写)
     *
     * @return 将字符串MD5加密，并返回加密后的值
     */
    public static String hashUpperCase(String str) {
        // Initializes the start values.
        resetState();

        // Encodes the string with the platform default charset.
        byte[] baInput = str.getBytes();

        // Updates the message digest.
        updateBuffer(baInput, baInput.length);

        // Completes the digest computation by performing final
        // operations such as padding.
        finish();

        // hexDigest is a public static field, so the result also stays readable there until the
        // next hash call.
        hexDigest = "";

        // Each of the 16 digest bytes gives two uppercase hex digits, 32 characters in all.
        for (int i = 0; i < 16; i++) {
            hexDigest = hexDigest + byteToHex(digest[i]);
        }

        return hexDigest;
    }

    /**
     * Unsigned byte.
     */

    public static long unsignedByte(byte ch) {
        // Negative bytes are masked back into 0..255, so -1 gives 255 and -128 gives 128.
        // decodeBytes can then shift and OR without sign bits spreading.
        int buf = ch;
        if (buf < 0) {
            buf = (buf & 0xff);
        }
        return buf;
    }

    /**
     * ib is promoted to int with sign extension, but >>> 4 followed by & 0xf keeps only the high
     * nibble. The byte 0xAB (-85) therefore gives 'A' and then 'B'.
     */
    public static String byteToHex(byte ib) {
        char[] Digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        char[] ob = new char[2];
        ob[0] = Digit[(ib >>> 4) & 0xf];
        ob[1] = Digit[ib & 0xf];

        String s = new String(ob);
        return s;
    }

    /**
     * The bit count is encoded before padding, because the padding calls to updateBuffer advance
     * count too. Padding fills to 56 mod 64 so that the 8 length bytes complete a block. With 0
     * bytes buffered, 56 padding bytes plus 8 make one block. With 60 buffered, 120 - 60 = 60
     * padding bytes reach 120, and the length makes 128, two blocks.
     */
    private static void finish() {
        // Save number of bits.
        byte tmpcnt[] = new byte[8];
        // This writes the low 32 bits of count[0] and then of count[1], each as four little-endian
        // bytes.
        encodeLongs(tmpcnt, count, 8);

        // Pad out to 56 mod 64.

        int nIdx = (int) ((count[0] >>> 3) & 0x3f);
        if (nIdx < 56) {
            updateBuffer(padding, (56 - nIdx));

        }

        else {
            updateBuffer(padding, (120 - nIdx));
        }

        // Append the original length in bits.
        updateBuffer(tmpcnt, 8);

        // Store state in digest
        encodeLongs(digest, state, 16);
    }

    /**
     * 计算字符串的md5值,加密为小写
     *
     * @param str
     * @return
     */
    public static String hashLowerCase(String str) {

        // 初始化各个常量
        resetState();

        // Encodes the string with the platform default charset.
        byte[] baInput = str.getBytes();

        // Updates the message digest.
        updateBuffer(baInput, baInput.length);

        // Completes the digest computation by performing final
        // operations such as padding.
        finish();

        hexDigest = "";

        for (int i = 0; i < 16; i++) {
            hexDigest = hexDigest + byteToHex(digest[i]);
        }

        // Same digest as hashUpperCase, with the hex letters lowercased.
        return hexDigest.toLowerCase();

    }

    /**
     * Copies nLen bytes from baSource_[nPos2] to baTarget_[nPos1]; nLen 0 copies nothing. In
     * updateBuffer's else branch nInpLen_ < 64 - nIdx, so the copy stays inside buffer.
     */
    private static void copyBytes(byte[] baTarget_, byte[] baSource_, int nPos1, int nPos2, int nLen) {
        for (int i = 0; i < nLen; i++) {
            baTarget_[nPos1 + i] = baSource_[nPos2 + i];
        }
    }

    /**
     * Mixes one 64-byte block into state. The block is read as 16 words, then put through four
     * rounds of 16 steps, one round per step helper, before the results are added to the previous
     * state.
     */
    private static void processBlock(byte[] block) {

        // initialize a, b , c , d with buffer
        long a = state[0];
        long b = state[1];
        long c = state[2];
        long d = state[3];

        // decodeBytes sixteen 32-bit words from byte array
        long[] x = new long[16];
        // decodeBytes reads the block as little-endian words.
        decodeBytes(x, block, 64);

        // round 1
        a = roundStepF(a, b, c, d, x[0], S11, 3614090360L); // 1

        // Each step replaces one working word and passes the others in rotated order, so each
        // step's output feeds the next three steps.
        d = roundStepF(d, a, b, c, x[1], S12, 3905402710L);
        c = roundStepF(c, d, a, b, x[2], S13, 606105819L); // 3
        b = roundStepF(b, c, d, a, x[3], S14, 3250441966L);
        a = roundStepF(a, b, c, d, x[4], S11, 4118548399L); // 5
        d = roundStepF(d, a, b, c, x[5], S12, 1200080426L);
        c = roundStepF(c, d, a, b, x[6], S13, 2821735955L);
        b = roundStepF(b, c, d, a, x[7], S14, 4249261313L); // 8

        a = roundStepF(a, b, c, d, x[8], S11, 1770035416L); // 9
        d = roundStepF(d, a, b, c, x[9], S12, 2336552879L);
        c = roundStepF(c, d, a, b, x[10], S13, 4294925233L); // 11
        b = roundStepF(b, c, d, a, x[11], S14, 2304563134L);
        a = roundStepF(a, b, c, d, x[12], S11, 1804603682L); // 13
        d = roundStepF(d, a, b, c, x[13], S12, 4254626195L);
        c = roundStepF(c, d, a, b, x[14], S13, 2792965006L);
        b = roundStepF(b, c, d, a, x[15], S14, 1236535329L); // 16

        // round 2
        a = roundStepG(a, b, c, d, x[1], S21, 4129170786L); // 17
        // Round 2 reads the words in the order 1, 6, 11, 0, 5, ..., stepping by 5 mod 16.
        d = roundStepG(d, a, b, c, x[6], S22, 3225465664L);
        c = roundStepG(c, d, a, b, x[11], S23, 643717713L);
        b = roundStepG(b, c, d, a, x[0], S24, 3921069994L);
        a = roundStepG(a, b, c, d, x[5], S21, 3593408605L); // 21
        d = roundStepG(d, a, b, c, x[10], S22, 38016083L);
        c = roundStepG(c, d, a, b, x[15], S23, 3634488961L);
        b = roundStepG(b, c, d, a, x[4], S24, 3889429448L);

        a = roundStepG(a, b, c, d, x[9], S21, 568446438L); // 25
        d = roundStepG(d, a, b, c, x[14], S22, 3275163606L);
        c = roundStepG(c, d, a, b, x[3], S23, 4107603335L);
        b = roundStepG(b, c, d, a, x[8], S24, 1163531501L);
        a = roundStepG(a, b, c, d, x[13], S21, 2850285829L); // 29
        d = roundStepG(d, a, b, c, x[2], S22, 4243563512L);
        c = roundStepG(c, d, a, b, x[7], S23, 1735328473L);
        b = roundStepG(b, c, d, a, x[12], S24, 2368359562L); // 32

        // round 3
        a = roundStepH(a, b, c, d, x[5], S31, 4294588738L); // 33
        // Round 3 reads the words in the order 5, 8, 11, 14, 1, ..., stepping by 3 mod 16.
        d = roundStepH(d, a, b, c, x[8], S32, 2272392833L);
        c = roundStepH(c, d, a, b, x[11], S33, 1839030562L);
        b = roundStepH(b, c, d, a, x[14], S34, 4259657740L);
        a = roundStepH(a, b, c, d, x[1], S31, 2763975236L); // 37
        d = roundStepH(d, a, b, c, x[4], S32, 1272893353L);
        c = roundStepH(c, d, a, b, x[7], S33, 4139469664L);
        b = roundStepH(b, c, d, a, x[10], S34, 3200236656L);

        a = roundStepH(a, b, c, d, x[13], S31, 681279174L); // 41
        d = roundStepH(d, a, b, c, x[0], S32, 3936430074L);
        c = roundStepH(c, d, a, b, x[3], S33, 3572445317L);
        b = roundStepH(b, c, d, a, x[6], S34, 76029189L);
        a = roundStepH(a, b, c, d, x[9], S31, 3654602809L); // 45
        d = roundStepH(d, a, b, c, x[12], S32, 3873151461L);
        c = roundStepH(c, d, a, b, x[15], S33, 530742520L);
        b = roundStepH(b, c, d, a, x[2], S34, 3299628645L); // 48

        // round 4
        a = roundStepI(a, b, c, d, x[0], S41, 4096336452L); // 49
        // Round 4 reads the words in the order 0, 7, 14, 5, 12, ..., stepping by 7 mod 16.
        d = roundStepI(d, a, b, c, x[7], S42, 1126891415L);
        c = roundStepI(c, d, a, b, x[14], S43, 2878612391L);
        b = roundStepI(b, c, d, a, x[5], S44, 4237533241L);
        a = roundStepI(a, b, c, d, x[12], S41, 1700485571L); // 53
        d = roundStepI(d, a, b, c, x[3], S42, 2399980690L);
        c = roundStepI(c, d, a, b, x[10], S43, 4293915773L);
        b = roundStepI(b, c, d, a, x[1], S44, 2240044497L);

        a = roundStepI(a, b, c, d, x[8], S41, 1873313359L); // 57
        d = roundStepI(d, a, b, c, x[15], S42, 4264355552L);
        c = roundStepI(c, d, a, b, x[6], S43, 2734768916L);
        b = roundStepI(b, c, d, a, x[13], S44, 1309151649L);
        a = roundStepI(a, b, c, d, x[4], S41, 4149444226L); // 61
        d = roundStepI(d, a, b, c, x[11], S42, 3174756917L);
        c = roundStepI(c, d, a, b, x[2], S43, 718787259L);
        b = roundStepI(b, c, d, a, x[9], S44, 3951481745L); // 64

        // Adding to state, rather than replacing it, chains each block onto the ones before it.
        // Bits above 32 can build up in the longs, but the step casts and encodeLongs ignore them.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;

    }

    /**
     * Writes the low 32 bits of each long as four little-endian bytes, nLen_ / 4 longs in all, so
     * 0x67452301 becomes 01 23 45 67.
     */
    private static void encodeLongs(byte abOutput_[], long alInput_[], int nLen_) {

        for (int i = 0, j = 0; j < nLen_; i++, j += 4) {
            // store one byte one time
            abOutput_[j] = (byte) (alInput_[i] & 0xff);
            abOutput_[j + 1] = (byte) ((alInput_[i] >>> 8) & 0xff);
            abOutput_[j + 2] = (byte) ((alInput_[i] >>> 16) & 0xff);
            abOutput_[j + 3] = (byte) ((alInput_[i] >>> 24) & 0xff);

        }
    }

    /**
     * The inverse of encodeLongs: the bytes 01 23 45 67 give 0x67452301, and unsignedByte keeps
     * each shifted byte non-negative.
     */
    private static void decodeBytes(long alOutput_[], byte abInput_[], int nLen_) {
        for (int i = 0, j = 0; j < nLen_; i++, j += 4) {
            alOutput_[i] = ((unsignedByte(abInput_[j])) | (unsignedByte(abInput_[j + 1]) << 8)
                    | (unsignedByte(abInput_[j + 2]) << 16) | (unsignedByte(abInput_[j + 3]) << 24));
        }
    }

    /**
     * 将字符串MD5加密，并返回加密后的值
     *
     * @return 将字符串MD5加密，并返回加密后的值
     */

    public static String hashString(String str) {
        // Initializes the start values.
        resetState();

        // Encodes the string with the platform default charset.
        byte[] baInput = str.getBytes();

        // Updates the message digest.
        updateBuffer(baInput, baInput.length);

        // Completes the digest computation by performing final
        // operations such as padding.
        finish();

        // Same steps as hashUpperCase, so the result is also uppercase hex.
        hexDigest = "";

        for (int i = 0; i < 16; i++) {
            hexDigest = hexDigest + Md5.byteToHex(Md5.digest[i]);
        }

        return hexDigest;
    }
}
