package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.handlers.Handlers

/**
 * Created on first access on a handler named "garroro-pcm-manager-handler" and resumed at once so it
 * processes work.
 */
val pcmManagerWorkerThreadActor: ActorImpl by lazy {
    ActorImpl.create(
        context = App.context,
        handler = Handlers.forName("garroro-pcm-manager-handler")
    ).also { it.resume() }
}
