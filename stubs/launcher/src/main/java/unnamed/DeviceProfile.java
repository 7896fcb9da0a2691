// Stand-in for the home-screen framework (not in the first commit): the desktop grid (hot seat size, columns, rows).
package unnamed;

public class DeviceProfile {
    public int screenCount = 5;
    public int cellCountX = 4;
    public int cellCountY = 5;
}
