/*
 * Contract for recording each step of finding, preparing and loading programs for a live channel,
 * together with the inputs each step received, and for turning a program UI model into a
 * descriptive string. The three step methods line up by name with the three fields of
 * ProgramCallState.
 */
package com.ixdezo.tv.base.crashhelper;

import com.ixdezo.android.domain.model.asset.live.LiveChannel;
import com.ixdezo.android.domain.model.live.epg.Program;
import com.ixdezo.tv.usecase.GetProgramsByPeriod;

import java.util.List;

import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel;

import vf.a_2;

public interface ProgramCrashReporter {

    String describeProgram(ProgramUiModel programUiModel);

    void onFindProgram(LiveChannel liveChannel, a_2 program);

    void onPrepareProgram(
            LiveChannel channel,
            long assetId,
            Program currentProgram,
            List programs
    );

    void onProceedWithPrograms(
            LiveChannel liveChannel,
            long timeMillis,
            GetProgramsByPeriod.CacheStrategy cacheStrategy,
            boolean forceUpdate
    );
}
