#!/usr/bin/env bash
# Starts the local PostgreSQL 15 cluster and creates the DYDestination database and its tables.
set -e
cd "$(dirname "$0")"
command -v pg_ctlcluster >/dev/null || { apt-get update -q && apt-get install -y -q postgresql; }
if ! pg_lsclusters -h | grep -q '^15 *main .*online'; then
	# A server that is down can leave its socket lock behind, naming a PID that another process may have now.
	rm -f /var/run/postgresql/.s.PGSQL.5432.lock
	pg_ctlcluster 15 main start
fi
as_postgres() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtAc "$1"; }
[ "$(as_postgres "SELECT 1 FROM pg_roles WHERE rolname='dydestination'")" = 1 ] \
	|| as_postgres "CREATE ROLE dydestination LOGIN PASSWORD 'dydestination'"
[ "$(as_postgres "SELECT 1 FROM pg_database WHERE datname='dydestination'")" = 1 ] \
	|| as_postgres "CREATE DATABASE dydestination OWNER dydestination"
PGPASSWORD=dydestination PGOPTIONS=--client-min-messages=warning psql -v ON_ERROR_STOP=1 -q -h localhost -U dydestination -d dydestination -f schema.sql
