/*
 * Holds a reordered 64-character Base64 alphabet and its padding character.
 */
package unnamed;

/**
 * 打乱顺序的Base64字符表及填充字符
 */
class Base64Alphabet {

    static String alphabet = "hijklmnabcdefgopqrGHIJKLMNOP0123456QRSTstuvwxyzABCDEFUVWXYZ789+/";

    static char padChar = '=';

}
