/*
 * Plays short effects through one SoundPool and background music through one MediaPlayer, both
 * held in static fields so the static methods work without an instance. initCreate must run before
 * loadSound or playSound, because those methods use the pool it creates. Sounds and music are read
 * from the game's assets, and I/O failures are silently ignored.
 */
package com.dalbelio.doodlefarm;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

/**
 *
 *	Class for playing sound effects and music files
 *
 */

public class SoundManager {
	
	private static SoundPool mSoundPool;
	private static MediaPlayer mPlayer = null;
	
	public SoundManager(){
		mPlayer = null;
	}
	
	public void initCreate(){
		// Up to four effects can sound at once on the music stream; a quality of 0 is the default.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	}
	
	/**
	 * load the sound file
	 * @param path of sound
	 * @return sound id
	 */
	public static int loadSound(String path) {
		// The caller gets -1 when the asset can't be opened or loaded.
		int sID = -1;
		AssetManager am = Game.getAssetManager();
		try {
			AssetFileDescriptor afd = am.openFd(path);
			sID = mSoundPool.load(afd, 1);
			afd.close();
		}catch (IOException e) {}
		return sID;
	}
	
	/**
	 * play the sound
	 * @param index of sound
	 */
	public static void playSound(int index){
			// Plays at full left and right volume, priority 1, with no loop and at normal rate.
			mSoundPool.play(index, 1, 1, 1, 0, 1.0f);
	}
	
	public static void stopMusic(){
		if(mPlayer!=null){
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
	
	/**
	 * play the music
	 * @param path of music
	 */
	public static void playMusic(String path){
		mPlayer = new MediaPlayer();
		try{
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			AssetManager am = Game.getAssetManager();
			AssetFileDescriptor afd = am.openFd(path);
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mPlayer.prepare();
			mPlayer.start();
		}catch(IOException e){}
	}
	
	public static boolean isMusicPlaying(){
		return (mPlayer!=null?mPlayer.isPlaying():false);
	}
	
	/**
	 * Passing true pauses music that is playing and false resumes music that is paused; nothing
	 * happens when there is no player.
	 */
	public static void pauseMusic(boolean setPause){
		if(mPlayer!=null) {
			if(!mPlayer.isPlaying() && !setPause){
				mPlayer.start();
			}
			if(mPlayer.isPlaying() && setPause){
				mPlayer.pause();
			}
		}
	}
}
