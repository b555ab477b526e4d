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
        String soundS;

        // Accepts "name", "name,volume" or "name,volume,pitch". Volume and pitch default to 1 and
        // keep that value when their part is not a number. For example "name, 0.5" gives volume
        // 0.5 and pitch 1. Extra parts beyond the third are ignored.
        String[] arraySound = sound.split(",");
        if (arraySound.length < 2){
            soundS = sound.trim().toUpperCase();
    } else if (arraySound.length < 3) {
        soundS = arraySound[0].trim().toUpperCase();
        String volumeS = arraySound[1].trim();

        if(StorageMethod.checkFormatStringToDouble(volumeS)) {
            volume = Float.parseFloat(volumeS);
            }

        } else {
            soundS = arraySound[0].trim().toUpperCase();

            String volumeS = arraySound[1].trim();
            if(StorageMethod.checkFormatStringToDouble(volumeS)) {
                volume = Float.parseFloat(volumeS);
            }

            String pitchS = arraySound[2].trim();
            if(StorageMethod.checkFormatStringToDouble(pitchS)) {
                pitch = Float.parseFloat(pitchS);
            }
        }

        // Takes the fourth segment of the server class package, e.g.
        // "org.bukkit.craftbukkit.v1_12_R1" yields "v1_12_R1".
        String version = StorageMethod.getServerVersion();
        switch (version) {
            case "v1_9_R1":
            case "v1_9_R2":
            case "v1_10_R1":
            case "v1_11_R1":
            case "v1_12_R1":
            case "v1_13_R1":
            case "v1_13_R2":
                // These versions hand the whole unsplit string to XSound, so the volume and pitch
                // parsed above are not passed here.
                XSound.play(player, sound);
                break;
            default:
                Sound soundO;
                try {
                    // An unknown name is reported through the error message and no sound plays.
                    soundO = Sound.valueOf(soundS);
                } catch (IllegalArgumentException e) {
                    StorageString.errorUndefinedSoundMessage(soundS);
                    return;
                }
                player.playSound(player.getLocation(), soundO, volume, pitch);
                break;
        }
    }
}
