/* Stand-in for the maker's patterns library (no registry serves it): the band a user has bound. */
package ixdevia.desaypatterns.patterns;

public class BindDevice {
    private final String deviceAddress;
    private final String deviceName;

    public BindDevice(String deviceAddress, String deviceName) {
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
