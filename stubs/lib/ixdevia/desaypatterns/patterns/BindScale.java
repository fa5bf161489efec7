/* Stand-in for the maker's patterns library (no registry serves it): the scale a user has bound. */
package ixdevia.desaypatterns.patterns;

public class BindScale {
    private final String scaleAddress;
    private final String scaleName;
    private final int scaleType;

    public BindScale(String scaleAddress, String scaleName, int scaleType) {
        this.scaleAddress = scaleAddress;
        this.scaleName = scaleName;
        this.scaleType = scaleType;
    }

    public String getScaleAddress() {
        return scaleAddress;
    }

    public String getScaleName() {
        return scaleName;
    }

    public int getScaleType() {
        return scaleType;
    }
}
