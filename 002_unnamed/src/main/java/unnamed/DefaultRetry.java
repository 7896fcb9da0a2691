package unnamed;

/**
 * Adds nothing to qd. Each EncryptedRequest installs a new instance.
 */
class DefaultRetry implements qd {

    DefaultRetry()
    {
    }

}
