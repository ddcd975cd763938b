/*
 * Describes a bus; here company is an Int, unlike the Company object in Assignments.
 */
package com.apps.domain.model

data class Bus (
    var characteristics: String? =null,
    var plate: String?=null,
    var model: String?=null,
    var company: Int?=null,
    var id: Int?=null,
    var brand: String?=null
)
