/*
 * Turns speed readings from a SpeedTestEngine into LiveData that a screen can observe. Progress
 * and completion callbacks both go through updateSpeed, which posts formatted upload and download
 * parts and a float rate. showResult posts a formatted result string. A reading of -1 in both
 * directions marks the test finished instead of being shown. onComplete also calls the
 * FragmentBinder given to setFinishCallback, and clearing the model stops any running engine.
 */
package com.calvevan.major.business.fake;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.telravik.tool.base.viewmodel.AbstractViewModel;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;

import unnamed.FileSizeFormatter;
import unnamed.FragmentBinder;
import unnamed.SpeedTestEngine;

public class FakeSpeedTestModel extends AbstractViewModel implements SpeedTestEngine.ProgressListener, SpeedTestEngine.ResultListener2 {
    private final MutableLiveData<String> resultText = new MutableLiveData<>();
    private final MutableLiveData<SpeedResult> speedResult = new MutableLiveData<>();
    private final MutableLiveData<Float> speedMbps = new MutableLiveData<>();
    private SpeedTestEngine speedTester;
    private FragmentBinder finishCallback;
    private final MutableLiveData<Boolean> finished = new MutableLiveData<>();

    /**
     * Both values are unboxed for the sentinel check and the arithmetic, so neither may be null;
     * the early return keeps -1 from being formatted as a size.
     */
    private void updateSpeed(Long down, Long up) {
        //标记测试完成
        if (down == -1 && up == -1) {
            finished.postValue(true);
            return;
        }
        String[] download = FileSizeFormatter.formatSizeParts(down);
        String[] upload = FileSizeFormatter.formatSizeParts(up);
        // Upload parts go first in the constructor and download parts after; only the first two
        // parts of each formatted array are used.
        speedResult.postValue(new SpeedResult(upload[0], upload[1], download[0], download[1]));
        // The multiply is done in long arithmetic before the double divisions: a download of
        // 131072 gives 131072 * 8 = 1048576, then / 1024.0 = 1024.0, then / 128.0 = 8.0.
        double mbps = down * 8 / 1024.0 / 128.0;
        speedMbps.postValue((float) mbps);
    }

    @Override
    public void onStart() {
    }

    @Override
    protected void onCleared() {
        stopTest();
        super.onCleared();
    }

    @Override
    public void onProgress(long downloadSpeed, long uploadSpeed) {
        this.updateSpeed(downloadSpeed, uploadSpeed);
    }

    @Override
    public void showResult(String result) {
        if (result == null) {
            // A null result shows a short toast and posts a fixed text, so observers still receive
            // a value.
            Toast.makeText(CommonApp.getInstance().getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            resultText.postValue(StringDecoder.decode(""));
        } else {
            // The result must parse as a double, or Double.parseDouble throws
            // NumberFormatException; the parsed number is then formatted with 0 as the second
            // argument.
            String newResult = FileSizeFormatter.formatNumber(Double.parseDouble(result), 0);
            resultText.postValue(newResult);
        }
    }

    @Override
    public void onComplete(long downloadSpeed, long uploadSpeed) {
        this.updateSpeed(downloadSpeed, uploadSpeed);
        // setFinishCallback must have run before completion, because the callback is used here
        // without a null check.
        finishCallback.onFinish();
    }

    public void setFinishCallback(FragmentBinder finishCallback) {
        this.finishCallback = finishCallback;
    }

    public void stopTest() {
        if (speedTester != null) {
            speedTester.stop();
        }
    }

}
