package kz.garroro.mobile.modules.transfers.process.views
