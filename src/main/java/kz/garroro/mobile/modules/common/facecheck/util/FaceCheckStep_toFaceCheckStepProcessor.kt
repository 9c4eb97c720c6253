/*
 * Turns configured steps into step processors by wrapping each action in an action processor, each
 * scenario's actions in a scenario processor, and each step's scenarios in a step processor.
 * Scenarios without actions are dropped, as are steps whose scenarios all drop out, so every
 * FaceCheckStepProcessor receives a non-empty list.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckScenario
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckStep
import kz.garroro.mobile.modules.common.facecheck.processing.processors.FaceCheckActionProcessor
import kz.garroro.mobile.modules.common.facecheck.processing.processors.FaceCheckScenarioProcessor
import kz.garroro.mobile.modules.common.facecheck.processing.processors.FaceCheckStepProcessor

private fun FaceCheckScenario.asActionsProcessors(actor: Actor, config: FaceCheckConfig): List<FaceCheckActionProcessor> {
    return actions.map { action -> FaceCheckActionProcessor(actor, config, action) }
}

private fun List<FaceCheckScenario>.asScenarioProcessors(actor: Actor, config: FaceCheckConfig): List<FaceCheckScenarioProcessor> {
    return mapNotNull { scenario ->
        scenario
                .asActionsProcessors(actor, config)
                .takeIf { it.isNotEmpty() }
                ?.let { FaceCheckScenarioProcessor(actor, scenario.id, scenario.asActionsProcessors(actor, config)) }
    }
}

internal fun List<FaceCheckStep>.toFaceCheckStepProcessor(actor: Actor, config: FaceCheckConfig): List<FaceCheckStepProcessor> {
    return mapNotNull { step ->
        step.scenarios.asScenarioProcessors(actor, config)
        .takeIf { it.isNotEmpty() }
        ?.let { FaceCheckStepProcessor(step.id, actor, it) }
    }
}
