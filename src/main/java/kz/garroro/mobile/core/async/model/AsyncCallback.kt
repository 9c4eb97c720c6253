package kz.garroro.mobile.core.async.model
