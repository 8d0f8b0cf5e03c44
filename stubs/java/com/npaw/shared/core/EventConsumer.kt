// Stand-in for the playback analytics SDK's event consumer (com.npaw.shared.core.EventConsumer):
// where pushed data goes; named by the pushes only.
package com.npaw.shared.core

interface EventConsumer
