/*
 * Preloads a fixed set of short raw audio clips into one SoundPool, held by a lazily created
 * singleton, and plays them on request unless the user's sound preference is off. The public int
 * constants are the IDs passed to play. Each one equals the position of its load call in the
 * constructor, as the //N markers there show. Callers get the instance through getInstance and
 * pass a constant to play, which checks the bg_sound preference before each playback.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;

/**
 * 使用SoundPool预加载并播放短音效。
 */
public class SoundPoolUtil 
{
	/**
	 * Holds every loaded clip; created once in the constructor and used by play.
	 */
	private SoundPool soundPool;
	
	
	
	//音效id
	public static int  SOUND_NORMAL = 1;
	/**
	 * IDs 1 to 6 are general UI sounds. Load order, not the constant's name, decides which clip
	 * each one plays: for example, 2 plays diaoluo_da and 3 plays back_music.
	 */
	public static int  SOUND_SIGN = 2;
	public static int  SOUND_CLOSE = 3;
	public static int  SOUND_PIU = 4;
	public static int  SOUND_SELECT = 5;
	public static int  SOUND_OK = 6;
	//功能管理
	public static  int SOUND_MANUAL_MODE=7;//手控模式
	public static  int SOUND_AUTOMATIC_MODE=8;//自动模式
	public static  int SOUND_SHAKING_MODE=9;//摇一摇模式
	public static  int SOUND_GRAVITATIONAL_MODE=10;//重力模式
	public static  int SOUND_AVOIDANCE_MODE=11;//避障模式
	public static  int SOUND_ROUTE_MODE=12;//路线模式
	public static  int SOUND_SPEECH_MODE=13;//语音模式
	public static  int SOUND_MUSIC_MODE=14;//音乐模式
	public static  int SOUND_EMOTION_MODE=15;//表情模式
	public static  int SOUND_COMPASS_MODE=16;//指南针模式
	public static  int SOUND_RADAR_MODE=17;//雷达模式
	public static  int SOUND_FIGHT_MODE=18;//战斗模式
	public static  int SOUND_FOOTBALL_MODE=19;//足球模式
	public static  int SOUND_LIGHT_MODE=20;//光影模式
	public static  int SOUND_MAGIC_MODE=21;//留痕模式
	public static  int SOUND_BEAT_MODE=22;//公仔车模式
	public static   int SOUND_ELE_MODE=23;//超级电子鸟模式
	public static   int SOUND_LIGHT_SOUND_MODE=24;//光影音乐模式
	
	//以下为英文语音
	public static  int SOUND_MANUAL_EN_MODE=25;//手控模式
	public static  int SOUND_TRAIL_EN_MODE=26;//轨迹模式
	public static  int SOUND_SHARK_EN_MODE=27;//鲨鱼模仿模式
	public static  int SOUND_GRAVITY_EN_MODE=28;//微重力模式
	public static  int SOUND_AVOIDANCE_EN_MODE=29;//智能避障模式
	public static  int SOUND_DRAW_EN_MODE=30;//绘图模式
	public static  int SOUND_SPEAK_EN_MODE=31;//说画模式
	public static  int SOUND_MUSIC_EN_MODE=32;//艺术家乐模式
	public static  int SOUND_FACE_EN_MODE=33;//人脸跟随模式
	public static  int SOUND_FOOTBALL_EN_MODE=34;//足球训练模式
	public static  int SOUND_LIGHT_EN_MODE=35;//光能追迹者模式
	public static  int SOUND_MAGIC_EN_MODE=36;//神笔马良模式
	public static  int SOUND_BEAT_EN_MODE=37;//对战老爷车模式
	public static   int SOUND_ELE_EN_MODE=38;//超级飞蛇模式
	public static   int SOUND_LIGHTSOUND_EN_MODE=39;//激光舞者模式
	
	
	//拍照和摄像
	public static  int SOUND_CAMERA_MODE=40;//中文拍摄模式
	public static  int SOUND_CAMERA_EN_MODE=41;//英文拍摄模式
	
	
	/**
	 * 42 to 44 are the Chinese mode prompts and 45 to 47 their English versions, the last six
	 * loads in the constructor.
	 */
	public static  int SOUND_CONTROL=42;//使用手机、蓝牙、遥控控制
	public static  int SOUND_PROGRAM=43;//编程模式，创造出你想要的动作
	public static  int SOUND_CREATE=44;//创作模式，正在DIY中
	
	public static  int SOUND_CONTROL_EN=45;
	public static  int SOUND_PROGRAM_EN=46;
	public static  int SOUND_CREATE_EN=47;

	/**
	 * Shared instance, created on the first getInstance call and kept for the rest of the process.
	 */
	private static SoundPoolUtil soundPoolUtil;

	/**
	 * Uses the context only on the first call, to load the clips; later calls return the existing
	 * instance and ignore their argument.
	 */
	public static SoundPoolUtil getInstance(Context context) {
		if(soundPoolUtil== null) {
			soundPoolUtil = new SoundPoolUtil(context);
		}
		return soundPoolUtil;
	}
	
		/**
		 * Creates a pool that plays at most 3 clips at once on the notification stream, then
		 * starts 47 loads. Loading is asynchronous and no completion is awaited here, so a clip
		 * played right after construction may not be ready.
		 */
		private SoundPoolUtil(Context context){
		// 创建SoundPool对象
		soundPool = new SoundPool(3, AudioManager.STREAM_NOTIFICATION, 0);
		//这里加入要播放的音乐或者铃声
		soundPool.load(context, R.raw.btn_press, 1);
		soundPool.load(context, R.raw.diaoluo_da, 1);
		soundPool.load(context, R.raw.back_music, 1);
		soundPool.load(context, R.raw.piu, 1);

		soundPool.load(context, R.raw.putengteng, 1);//5
		


		soundPool.load(context, R.raw.ok, 1);//6


		// Loads 7 to 24 are the Chinese mode prompts, SOUND_MANUAL_MODE through
		// SOUND_LIGHT_SOUND_MODE.
		soundPool.load(context, R.raw.control, 1);//7
		soundPool.load(context, R.raw.trail, 1);//8
		soundPool.load(context, R.raw.shark, 1);//9
		soundPool.load(context, R.raw.gravity, 1);//10
		soundPool.load(context, R.raw.avoidance, 1);//11
		soundPool.load(context, R.raw.draw, 1);//12
		soundPool.load(context, R.raw.speak, 1);//13
		soundPool.load(context, R.raw.music, 1);//14
		soundPool.load(context, R.raw.face, 1);//15
		soundPool.load(context, R.raw.compass, 1);//16
		soundPool.load(context, R.raw.radar, 1);//17
		soundPool.load(context, R.raw.fight, 1);//18
		soundPool.load(context, R.raw.football, 1);//19
		soundPool.load(context, R.raw.light_runner, 1);//20
		soundPool.load(context, R.raw.magic, 1);//21
		soundPool.load(context, R.raw.beatcar, 1);//22
		soundPool.load(context, R.raw.ele, 1);//23
		soundPool.load(context, R.raw.lightsound, 1);//24

		// Loads 25 to 39 are the English prompts. Inserting or removing any load above shifts
		// every later ID away from its constant.
		soundPool.load(context, R.raw.control_en, 1);//25
		soundPool.load(context, R.raw.trail_en, 1);//26
		soundPool.load(context, R.raw.shark_en, 1);//27
		soundPool.load(context, R.raw.gravity_en, 1);//28
		soundPool.load(context, R.raw.avoidance_en, 1);//29
		soundPool.load(context, R.raw.draw_en, 1);//30
		soundPool.load(context, R.raw.speak_en, 1);//31
		soundPool.load(context, R.raw.music_en, 1);//32
		soundPool.load(context, R.raw.face_en, 1);//33
		soundPool.load(context, R.raw.football_en, 1);//34
		soundPool.load(context, R.raw.light_runner_en, 1);//35
		soundPool.load(context, R.raw.magic_en, 1);//36
		soundPool.load(context, R.raw.beatcar_en, 1);//37
		soundPool.load(context, R.raw.ele_en, 1);//38
		soundPool.load(context, R.raw.lightsound_en, 1);//39




		// 40 and 41 are the Chinese and English camera prompts.
		soundPool.load(context, R.raw.txsb_zh, 1);//40
		soundPool.load(context, R.raw.txsb_en, 1);//41

		soundPool.load(context, R.raw.mode_control, 1);//42
		soundPool.load(context, R.raw.mode_program, 1);//43
		soundPool.load(context, R.raw.mode_creat, 1);//44
		soundPool.load(context, R.raw.mode_control_en, 1);//45
		soundPool.load(context, R.raw.mode_program_en, 1);//46
		soundPool.load(context, R.raw.mode_create_en, 1);//47

		
	}
	
	/**
	 * 播放指定音效，bg_sound为0时不播放
	 * @param streamID
	 */
	public void play(int streamID) {
		// A stored bg_sound of 0 mutes every effect; any other value lets playback go ahead.
		if (MyPreference.getInstace(App.getContext()).getInt("bg_sound") == 0) {
			return;
		}
		
		// The argument is used as the sound ID returned by load, so it must be one of the
		// constants above. It plays at full left and right volume, priority 0, no looping and
		// normal rate 1.
		soundPool.play(streamID, 1, 1, 0, 0, 1);
	}

}
