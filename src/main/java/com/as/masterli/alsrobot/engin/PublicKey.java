/*
 * Shared constants: integer request and result codes, string keys for values handed between
 * screens, and the keys of the free-programming example cases. SettingsManager implements the
 * interface, so these names are in scope there.
 */
package com.as.masterli.alsrobot.engin;

public interface PublicKey {

    /**
     * Three distinct codes, so results coming back from different requests can be told apart.
     */
    int REQUEST_CODE = 1;
    int TITLE_RESULT_CODE = 2;
    int SELECT_COUNTRY_CODE = 3;

    // 所有传递的Key键值
    String MODEL_ID = "modelID";
    String MODEL_IMG = "modelImg";
    String TITLE = "title";
    String ACTION = "action";
    String WRITE_KEY = "write_key";


    // 自由编程案例Key
    String BEAT = "playground_beat";
    String CAMERA = "playground_camera";
    String COLOR = "playground_color";
    String COMBATTLER = "playground_combattler";
    String FACE = "playground_face";
    /**
     * Some constant names differ from their values, e.g. FINGER is playground_path and SHARK is
     * playground_shake, so match on the value.
     */
    String FINGER = "playground_path";
    String FOOTBALL = "playground_football";
    String GRAVITY = "playground_gravity";
    String LIGHT = "playground_light";
    String MAGIC = "playground_magic";
    String MANUAL = "playground_car";
    String MUSICIAN = "playground_music";
    String OBSTACLEAVOIDANCE = "playground_obstacle";
    String SHARK = "playground_shake";
    String TALKING = "playground_voice";
    String TRAILING = "playground_trailing";
    String FIGHT = "playground_fight";
    String SOUND = "playground_light_voice";
}
