/*
 * Forwards MusicianFragment's requests to a MusicianModel built with the same context, and passes
 * the model's song-finished signal back to the view. It keeps no state beyond that model, so the
 * model's pause and resume rules apply unchanged.
 */
package com.as.masterli.alsrobot.ui.model.remote.musician;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;

public class MusicianPresenter extends BasePresenter<MusicianView> {
    private MusicianModel musicianModel;

    public MusicianPresenter(Context context) {
        super(context);
        musicianModel = new MusicianModel(context);
    }

    /**
     * Each key method passes the hz and the shared 300 ms time of its MusicianModel.Keys constant;
     * the model may drop the write as a too-fast repeat.
     */
    public void sendDo() {
        musicianModel.writerMusic(MusicianModel.Keys.DO.getHz(), MusicianModel.Keys.DO.getTime());
    }

    public void sendRe() {
        musicianModel.writerMusic(MusicianModel.Keys.RE.getHz(), MusicianModel.Keys.RE.getTime());
    }

    public void sendMi() {
        musicianModel.writerMusic(MusicianModel.Keys.MI.getHz(), MusicianModel.Keys.MI.getTime());
    }

    public void sendFa() {
        musicianModel.writerMusic(MusicianModel.Keys.FA.getHz(), MusicianModel.Keys.FA.getTime());
    }

    public void sendSol() {
        musicianModel.writerMusic(MusicianModel.Keys.SOL.getHz(), MusicianModel.Keys.SOL.getTime());
    }

    public void sendLa() {
        musicianModel.writerMusic(MusicianModel.Keys.LA.getHz(), MusicianModel.Keys.LA.getTime());
    }

    public void sendSi() {
        musicianModel.writerMusic(MusicianModel.Keys.SI.getHz(), MusicianModel.Keys.SI.getTime());
    }

    public void sendDoo() {
        musicianModel.writerMusic(MusicianModel.Keys.DOO.getHz(), MusicianModel.Keys.DOO.getTime());
    }

    public void sendBlack1() {
        musicianModel.writerMusic(MusicianModel.Keys.BLACK1.getHz(), MusicianModel.Keys.BLACK1.getTime());
    }

    public void sendBlack2() {
        musicianModel.writerMusic(MusicianModel.Keys.BLACK2.getHz(), MusicianModel.Keys.BLACK2.getTime());
    }

    public void sendBlack3() {
        musicianModel.writerMusic(MusicianModel.Keys.BLACK3.getHz(), MusicianModel.Keys.BLACK3.getTime());
    }

    public void sendBlack4() {
        musicianModel.writerMusic(MusicianModel.Keys.BLACK4.getHz(), MusicianModel.Keys.BLACK4.getTime());
    }

    public void sendBlack5() {
        musicianModel.writerMusic(MusicianModel.Keys.BLACK5.getHz(), MusicianModel.Keys.BLACK5.getTime());
    }


    public void sendMusic(String fileName) {
        // The callback hands the end of the song to the view's playFinish, which resets the popup.
        musicianModel.sendMusic(fileName, new MusicianModel.CallBack() {
            @Override
            public void musicFinish() {
                getView().playFinish();
            }
        });
    }

    public void sendResetCmd() {
        musicianModel.reset();
    }

    public void stop() {
        // Rewinds the song and cancels pending notes, with no finish callback.
        musicianModel.stopPlay();
    }

    public void changePlaying() {
        musicianModel.changePlaying();
    }

    public void playMusic(int i) {
        // The index goes unchanged to writeMp3; the fragment's arrows pass 0 and 1.
        musicianModel.writeMp3(i);
    }
}
