/*
 * Pairs a sign's name with an int image reference; only getters are public.
 */
package pojos;

public class AllsignsPojos {

    String signName;
    int signImage;

    public AllsignsPojos(String signName, int signImage) {
        this.signName = signName;
        this.signImage = signImage;
    }

    public String getSignName() {
        return signName;
    }

    public int getSignImage() {
        return signImage;
    }
}
