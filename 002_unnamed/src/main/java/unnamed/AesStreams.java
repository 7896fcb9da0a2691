package unnamed;

class AesStreams {
    /**
     * Base64 alphabet with a custom character order
     */
    static String alphabet = "hijklmnabcdefgopqrGHIJKLMNOP0123456QRSTstuvwxyzABCDEFUVWXYZ789+/";
    /**
     * padding char: use standard '='
     */
    static char padChar = '=';

}
