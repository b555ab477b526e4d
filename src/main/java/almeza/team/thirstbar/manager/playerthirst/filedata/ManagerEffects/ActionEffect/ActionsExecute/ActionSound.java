/*
 * Sound action. It reads text of the form name[,volume[,pitch]], where volume and pitch default to
 * 1. It then plays the sound in one of two ways depending on the server version string from
 * StorageMethod.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute;

import com.cryptomorin.xseries.XSound;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.Action;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionKey;
import almeza.team.thirstbar.manager.storages.StorageMethod;
import almeza.team.thirstbar.manager.storages.StorageString;

public class ActionSound implements Action {
    @Override
    public ActionKey getActionKey() {
        return ActionKey.SOUND;
    }

    @Override
    public String getActionKeyFormat() {
        return getActionKey().getFormatKey();
    }

    @Override
    public void executeSound(Player player, String sound) {
        float volume = 1;
        float pitch = 1;
        String soundName;

        // Parts after the third are ignored. For example "NAME, 0.5, 2" gives name "NAME", volume
        // 0.5 and pitch 2, while "NAME, x" keeps volume 1 because "x" fails the number check.
        String[] arraySound = sound.split(",");
        if (arraySound.length < 2){
            // With no comma the whole text, trimmed and upper-cased, is the sound name.
            soundName = sound.trim().toUpperCase();
        } else if (arraySound.length < 3) {
            soundName = arraySound[0].trim().toUpperCase();
            String volumeText = arraySound[1].trim();

            if(StorageMethod.checkFormatStringToDouble(volumeText)) {
                volume = Float.parseFloat(volumeText);
            }

        } else {
            soundName = arraySound[0].trim().toUpperCase();

            String volumeText = arraySound[1].trim();
            if(StorageMethod.checkFormatStringToDouble(volumeText)) {
                volume = Float.parseFloat(volumeText);
            }

            String pitchText = arraySound[2].trim();
            if(StorageMethod.checkFormatStringToDouble(pitchText)) {
                pitch = Float.parseFloat(pitchText);
            }
        }

        String version = StorageMethod.getServerVersion();
        switch (version) {
            case "v1_9_R1":
            case "v1_9_R2":
            case "v1_10_R1":
            case "v1_11_R1":
            case "v1_12_R1":
            case "v1_13_R1":
            case "v1_13_R2":
                // On these listed versions XSound receives the original unsplit text, so the
                // volume and pitch parsed above are not used.
                XSound.play(player, sound);
                break;
            default:
                Sound bukkitSound;
                try {
                    // Sound.valueOf needs the exact constant name, which is why the name was
                    // upper-cased. An unknown name is reported through errorUndefinedSoundMessage
                    // and nothing plays.
                    bukkitSound = Sound.valueOf(soundName);
                } catch (IllegalArgumentException e) {
                    StorageString.errorUndefinedSoundMessage(soundName);
                    return;
                }
                // Plays at the player's current location, so only positional listeners near the
                // player hear it.
                player.playSound(player.getLocation(), bukkitSound, volume, pitch);
                break;
        }
    }
}
