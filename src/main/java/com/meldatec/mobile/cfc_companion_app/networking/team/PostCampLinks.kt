package com.meldatec.mobile.cfc_companion_app.networking.team

// The campaign's "_links" entries in a team update are plain {"href": …} links, the same shape as
// the captain's self link.
typealias PostCampLinkMyRequest = PostCaptainLinkSelf
typealias PostCampMemeberRequest = PostCaptainLinkSelf
typealias PostCampSelf = PostCaptainLinkSelf
typealias PostCampMessages = PostCaptainLinkSelf
typealias PostCampMember = PostCaptainLinkSelf
typealias PostCampActivites = PostCaptainLinkSelf
typealias PostCampStats = PostCaptainLinkSelf
