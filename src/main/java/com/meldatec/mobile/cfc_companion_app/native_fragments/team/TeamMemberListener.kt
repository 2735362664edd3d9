/*
 * Wraps a click lambda so that data-binding layouts can pass a tapped TeamMember through onClick.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.team

import com.meldatec.mobile.cfc_companion_app.networking.team.TeamMember

class TeamMemberListener(val clickListener: (member: TeamMember) -> Unit) {
    fun onClick(teamMember: TeamMember) = clickListener(teamMember)

}
