/*
 * Wraps one Bukkit BossBar along with copies of its color, progress, style and title. The color,
 * value and style setters update both the copy and the live bar, while setTitle changes only the
 * bar. The first constructor builds a new bar; the second adopts an existing bar and reads its
 * current settings.
 */
package almeza.team.thirstbar.manager.playerthirst.playerthirstdata;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;

public class BossbarData {

    private final BossBar bossBar;
    private BarColor color;
    private double value;
    private BarStyle style;
    private String title;
    private boolean enable;

    public BossbarData(BarColor barColor,double value, BarStyle barStyle, String title) {
        this.color = barColor;
        // The value is only stored here; the bar's progress is first set when setValue is called.
        this.value = value;
        this.style = barStyle;
        this.title = title;
        this.bossBar = Bukkit.createBossBar(title,barColor,barStyle);
        this.enable = true;
    }

    public BossbarData(BossBar bossBar) {
        this.bossBar = bossBar;
        this.color = bossBar.getColor();
        this.value = bossBar.getProgress();
        this.style = bossBar.getStyle();
        this.title = bossBar.getTitle();
        this.enable = true;
    }

    public BossBar getBossBar() {
        return bossBar;
    }

    public BarColor getColor() {
        return color;
    }

    public double getValue() {
        return value;
    }

    public BarStyle getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setColor(BarColor color) {
        this.color = color;
        this.bossBar.setColor(color);
    }

    public void setValue(double value) {
        this.value = value;
        // Bukkit's BossBar throws for progress outside 0.0 to 1.0, so the value must be a fraction
        // in that range.
        this.bossBar.setProgress(value);
    }

    public void setStyle(BarStyle style) {
        this.style = style;
        this.bossBar.setStyle(style);
    }

    /**
     * Only the live bar changes: the title field keeps the template whose placeholders
     * PlayerThirst fills in on every refresh.
     */
    public void setTitle(String title) {
        this.bossBar.setTitle(title);
    }

    public void setEnable(boolean enable) {
        // Only the flag changes; this method does not touch the bar's own visibility or its
        // players.
        this.enable = enable;
    }
}
