package com.dormevo.billing;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods for verifying signed purchase data on the device.
 */
public final class Security {

    /**
     * Verifies that the data was signed with the given signature.
     * 
     * @param base64PublicKey the base64-encoded RSA public key to use for
     *            signature verification
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     * @return true if all inputs are present and the signature matches the data
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // TextUtils.isEmpty covers both null and "". Any missing input is rejected before any
        // crypto work.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                || TextUtils.isEmpty(signature)) {
            return false;
        }

        // A malformed key throws IllegalArgumentException instead of returning false.
        PublicKey key = generatePublicKey(base64PublicKey);
        return verifySignature(key, signedData, signature);
    }

    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IllegalArgumentException if encodedPublicKey is invalid
     */
    private static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey;
            try {
                // A base64 failure is reported the same way as an invalid key spec, as
                // IllegalArgumentException.
                decodedKey = Base64.decode(encodedPublicKey);
            } catch (BillingException e) {
                throw new IllegalArgumentException(e);
            }
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding of an RSA key.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A missing RSA provider is a platform error, not a failed verification, so it is
            // rethrown unchecked.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that the signature from the server matches the computed
     * signature on the data. Returns true if the data is correctly signed.
     *
     * @param publicKey public key associated with the developer account
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    private static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        boolean result;
        try {
            // Must match the algorithm the data was signed with.
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // Uses the platform default charset. These bytes must be exactly the bytes that were
            // signed.
            sig.update(signedData.getBytes());
            if (sig.verify(Base64.decode(signature))) {
                result = true;
            } else {
                result = false;
            }
        } catch (NoSuchAlgorithmException ignored) {
            result = false;
        } catch (InvalidKeyException ignored) {
            result = false;
        } catch (SignatureException ignored) {
            result = false;
        } catch (BillingException ignored) {
            result = false;
        }
        return result;
    }
}
