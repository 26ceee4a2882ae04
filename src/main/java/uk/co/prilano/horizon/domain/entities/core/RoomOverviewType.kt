package uk.co.prilano.horizon.domain.entities.core

/** A room overview's account kind. */
typealias RoomOverviewType = app.account.AccountType
