/*
 * Empty sub-interface of NavigationListener that LoginNavigator casts its inherited routerListener
 * to.
 */
package com.ixdezo.tv.navigation.playback

import app.ui.router.AbstractRouter.NavigationListener

interface PlaybackRouter : NavigationListener
