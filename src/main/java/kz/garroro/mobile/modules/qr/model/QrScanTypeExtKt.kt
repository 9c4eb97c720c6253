package kz.garroro.mobile.modules.qr.model
