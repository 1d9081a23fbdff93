/*
 * Holds a JSON Web Signature header, payload, signature bytes and signed content bytes by passing
 * all four to the SignatureToken constructor.
 */
package jwt;

import com.google.api.client.json.webtoken.JsonWebSignature;
import com.google.api.client.json.webtoken.JsonWebToken;

import jws.SignatureToken;

public final class SignedJwt extends SignatureToken {
    public SignedJwt(JsonWebSignature.Header header, JsonWebToken.Payload payload, byte[] signatureBytes,
                     byte[] signedContentBytes) {
        super(header, payload, signatureBytes, signedContentBytes);
    }
}
