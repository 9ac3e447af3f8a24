package consent;

import java.io.Serializable;

/**
 * The answer of the consent page, handed back to the caller as the extra CONSENT_DATA: the
 * consent's id (null when none was given), its status ("Y" given, "N" refused), the page's
 * message, its reference and time.
 */
public class ConsentData implements Serializable {
    private final String consentId;
    private final String status;
    private final String message;
    private final String reference;
    private final String timestamp;

    public ConsentData(String consentId, String status, String message, String reference, String timestamp) {
        this.consentId = consentId;
        this.status = status;
        this.message = message;
        this.reference = reference;
        this.timestamp = timestamp;
    }

    public String getConsentId() {
        return consentId;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getReference() {
        return reference;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
