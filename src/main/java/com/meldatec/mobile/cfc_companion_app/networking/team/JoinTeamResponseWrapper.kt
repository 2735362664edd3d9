package com.meldatec.mobile.cfc_companion_app.networking.team

// The reply to creating or joining a team has the same {"metadata": …} shape as the reply to
// editing one.
typealias JoinTeamResponseWrapper = EditTeamResponseWrapper
