package com.ixdezo.tv.ui.live.epg.detail

import androidx.compose.runtime.Composable

// Sample program details with no-op click handlers
internal val ProgramDetailContentLambda: @Composable () -> Unit = {
    EpgProgramDetails(
        ProgramDetailState(
            title = "Adventure's Gulliver",
            time = "16:45-17:30",
            playButtonTitle = "Програти з початку",
            playButtonVisible = true,
            closeButtonVisible = true,
            description = "ТСН або «Телевізійна служба новин» — щоденна програма новин телеканалу Приклад, яка є лідером в інформаційному просторі на теренах України. ТСН завжди тримає руку на пульсі актуальних суспільних подій та правдиво висвітлює найважливіші новини країни та світу. Вмикай ТСН щодня та дізнавайся першим про всі головні події, які стосуються кожного.",
        ),
        {},
        {},
    )
}
